package com.netease.LDNetDiagnoService;

/**
 * Stand-in for the network-diagnosis SDK's listener (the SDK is not served): each step's log line,
 * then the whole log.
 */
public interface LDNetDiagnoListener {

	void OnNetDiagnoFinished(String log);

	void OnNetDiagnoUpdated(String log);
}
