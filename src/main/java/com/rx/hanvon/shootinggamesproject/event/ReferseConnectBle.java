/*
 * Holds no fields; the event's type alone is the whole message.
 */
package com.rx.hanvon.shootinggamesproject.event;

public class ReferseConnectBle {
}
