/*
 * Immutable event that records whether a network was connected when BaseApplication posted it.
 */
package com.calbenex.lib.event;

/**
 * 网络状态变化事件，由BaseApplication在网络变化时通过EventBus发出
 */
public class NetStateChangeEvent {

	public final boolean isConnected;

	public NetStateChangeEvent(boolean isConnected) {
		this.isConnected = isConnected;
	}
}
