/*
 * Stand-in for the legacy Apache HTTP interface of that name (Android's org.apache.http.legacy
 * library, which the SDK jar that the host runs does not hold). Volley names it only in its adapter
 * for the old HttpStack; the JVM's verifier still loads it when Volley is first used. Nothing calls it.
 */
package org.apache.http;

public interface StatusLine {
}
