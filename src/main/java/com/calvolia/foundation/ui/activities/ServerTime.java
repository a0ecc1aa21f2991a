/*
 * Receives the server time value that refetchServerTime reads from the response's "result" key.
 */
package com.calvolia.foundation.ui.activities;

class ServerTime {

    public long data;
}
