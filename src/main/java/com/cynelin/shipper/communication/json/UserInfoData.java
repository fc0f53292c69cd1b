package com.cynelin.shipper.communication.json;

import java.io.Serializable;

/**
 * The answer of user/myInfo as loadUserInfo reads it; no screen reads a field of it.
 */
public class UserInfoData implements Serializable {
}
