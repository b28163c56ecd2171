/*
 * Holds the provider list of an email lookup; the list reference is stored and returned as given,
 * so a change made to it by either side is seen by both.
 */
package com.telteria.wilddogauth.core.result;

import java.util.List;

/**
 * The sign-in methods an email address has (empty when no user has it).
 */
public class ProviderQueryResult {
    private final List<String> providers;

    public ProviderQueryResult(List<String> providers) {
        this.providers = providers;
    }

    public List<String> getProviders() {
        return providers;
    }
}
