/*
 * Stand-in for the framework's message length prediction (the framework is not served by any
 * registry).
 */
package bxm.omm.predict;

public interface Predictable {

	long predictMessageLength();
}
