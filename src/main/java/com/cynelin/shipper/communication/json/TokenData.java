/*
 * Carries only the token field of a login answer, and the value has no scheme prefix.
 */
package com.cynelin.shipper.communication.json;

import java.io.Serializable;

/**
 * The answer to a login: the bare token, which MyApp stores as "Bearer " + token.
 */
public class TokenData implements Serializable {

    private String token;

    public String getToken() {
        return token;
    }
}
