/*
 * Groups HttpRequestException, an unchecked exception carrying no message or fields.
 */
package br.com.syrivel.svmobileapp;

public class HttpRequest {

    /**
     * A failed HTTP exchange.
     */
    public static class HttpRequestException extends RuntimeException {
    }
}
