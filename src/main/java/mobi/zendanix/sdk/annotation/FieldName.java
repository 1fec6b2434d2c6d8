/*
 * Declares a runtime-retained annotation for fields that carries one required string value,
 * readable through reflection.
 */
package mobi.zendanix.sdk.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 属性名称
 */
@Target({ ElementType.FIELD })
@Retention(RetentionPolicy.RUNTIME)
public @interface FieldName {
	String value();
}
