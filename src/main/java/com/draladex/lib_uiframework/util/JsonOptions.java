/*
 * Runtime marker for classes; JsonUtils.toJson writes the null fields of an annotated class
 * instead of leaving them out.
 */
package com.draladex.lib_uiframework.util;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface JsonOptions {
}
