/*
 * Stand-in for the legacy Apache HTTP client interface (Android's org.apache.http.legacy library,
 * which the SDK jar that the host runs does not hold). Volley's newRequestQueue names it only in its
 * branch for phones older than API 9; the JVM's verifier still loads it when Volley is first used.
 * Nothing calls it.
 */
package org.apache.http.client;

public interface HttpClient {
}
