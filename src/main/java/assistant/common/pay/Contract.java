/*
 * Serializable pair of name and type strings with no behaviour; PayModeItem holds a list of these.
 */
package assistant.common.pay;

import java.io.Serializable;

public class Contract implements Serializable {

    public String name;
    public String type;

}
