package com.alvotia.internal;

public interface EventCallback {
    void onEvent(ActionEvent actionEvent);
}
