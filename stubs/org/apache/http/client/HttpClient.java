/*
 * Stand-in for the platform's legacy Apache HTTP interface, which the host's Android jar lacks.
 * Volley names it in a branch for old Android versions that never runs here; without it the JVM
 * cannot verify Volley's class and every request fails to start. Nothing implements or calls it.
 */
package org.apache.http.client;

public interface HttpClient {
}
