package com.vallaren.md_fashion.utils

/**
 * Carries the user token that was valid before logout, so its push token can still be cleared.
 */
class ClearFirebaseToken(val token: String)
