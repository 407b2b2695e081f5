/*
 * Declares an empty class; instances have no members and compare by identity.
 */
package com.vallaren.md_fashion.utils

class SetProductFavoriteDbApi
