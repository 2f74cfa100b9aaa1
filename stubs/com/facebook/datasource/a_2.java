package com.facebook.datasource;

/**
 * Stand-in for Fresco's shrunk DataSource (com.facebook.datasource.a_2): g() is finished, c()
 * the progress, a() closes it.
 */
public interface a_2 {
    boolean a();

    float c();

    boolean g();
}
