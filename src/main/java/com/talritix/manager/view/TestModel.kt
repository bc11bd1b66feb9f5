package com.talritix.manager.view

class TestModel {

    var testField: SubModel? = null

    /**
     * label starts as an empty string, but the type allows null.
     */
    class SubModel {
        var label: String? = ""
    }
}
