/*
 * Custom Retrofit 1 method annotation, kept at runtime, that sends an HTTP DELETE carrying a
 * request body, with value() giving the relative path.
 */
package com.cymevio.shenhua.net;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import retrofit.http.RestMethod;

/**
 * 支持带请求体的 DELETE 请求
 */
@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@RestMethod(value = "DELETE", hasBody = true)
public @interface DeleteRequestWithBody {
    String value();
}
