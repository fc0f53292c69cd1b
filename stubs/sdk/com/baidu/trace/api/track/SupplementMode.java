/*
 * Stand-in for Baidu's trace (yingyan) SDK enum SupplementMode: how gaps in a history track are
 * filled. The stand-in fills none.
 */
package com.baidu.trace.api.track;

public enum SupplementMode {
    /**
     * The SDK's enum also has straight, driving, riding and walking; this stub has only
     * no_supplement.
     */
    no_supplement
}
