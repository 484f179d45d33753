/*
 * Declares no methods and serves only as a type that HomeActivity implements.
 */
package com.example.administrator.juyizhe;

public interface HomeView {
}
