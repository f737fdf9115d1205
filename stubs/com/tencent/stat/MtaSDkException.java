// Stand-in for the Tencent MTA analytics start error.
package com.tencent.stat;

public class MtaSDkException extends Exception {
}
