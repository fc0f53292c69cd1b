package com.cynelin.shipper.vo.event;

/**
 * The event MainActivity subscribes to on the EventBus; it carries nothing.
 */
public class ShipperEvent {
}
