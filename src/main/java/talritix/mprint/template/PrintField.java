/*
 * Marks a data field for PrintFieldCollector, with runtime retention so that reflection can read
 * its FieldType key from value().
 */
package talritix.mprint.template;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrintField {

    /**
     * 使用 @FieldType 中的常量
     */
    @FieldType int value() default FieldType.Default;
}
