/*
 * Stand-in for an interface of the platform's legacy Apache HTTP library, which the host's Android
 * jar lacks; see org.apache.http.client.HttpClient. Volley's legacy paths name it; nothing here
 * implements or calls it.
 */
package org.apache.http;

public interface HttpEntity {
}
