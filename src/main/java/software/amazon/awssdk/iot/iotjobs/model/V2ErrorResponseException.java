/*
 * CRT runtime exception whose protected constructor passes 0 upward, so only subclasses and this
 * package can create it.
 */
package software.amazon.awssdk.iot.iotjobs.model;

import software.amazon.awssdk.crt.CrtRuntimeException;

public class V2ErrorResponseException extends CrtRuntimeException {
    protected V2ErrorResponseException() {
        super(0);
    }
}
