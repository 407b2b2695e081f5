/*
 * Declares an empty class with no members, state or behaviour.
 */
package com.vallaren.md_fashion.data.local

class SecurityHelper
