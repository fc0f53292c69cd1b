package com.cynelin.shipper.communication.json;

import java.io.Serializable;

/**
 * One page of the transport monitor list; no screen reads a field of it yet.
 */
public class MonitorListData implements Serializable {
}
