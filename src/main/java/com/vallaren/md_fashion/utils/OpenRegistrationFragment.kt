package com.vallaren.md_fashion.utils

/**
 * Carries the phone number that registration starts with.
 */
class OpenRegistrationFragment(val phoneNumber: String)
