package com.obrerio.callbacks;

public interface PermissionCallback {
    void onPermissionResult(String[] permissions, int requestCode);
}
