// Stand-in for the vendor's com.ikala.android retry callback, which no registry serves.
package com.ikala.android.controller;

public interface Retriable {
    void retry();
}
