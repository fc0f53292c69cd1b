/*
 * Retrofit converter factory that turns every response body into a String, whatever the declared
 * return type. It reads the body line by line with the platform default charset and joins the
 * lines. Line terminators are dropped, so multi-line text comes back run together on one line.
 */
package com.cynelin.shipper.communication.converter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class StringConverterFactory extends Converter.Factory {

    public static StringConverterFactory create() {
        return new StringConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new StringBodyConverter();
    }

    final class StringBodyConverter implements Converter<ResponseBody, Object> {

        StringBodyConverter() {
        }

        @Override
        public Object convert(ResponseBody value) throws IOException {
            return this.readBody(value);
        }

        public String readBody(ResponseBody value) throws IOException {
            BufferedReader stringReader = new BufferedReader(new InputStreamReader(value.byteStream()));

            StringBuilder data = new StringBuilder();
            String line;
            while ((line = stringReader.readLine()) != null) {
                data.append(line);
            }
            // Closing the reader closes the body and gives its connection back.
            stringReader.close();


            return data.toString();
        }
    }
}
