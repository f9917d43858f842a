package com.alvotia.internal;

public interface StringCallback {

	void onResult(String result);
}
