/*
 * Declares a class carrying one read-only flag, openCreateOrder, which defaults to false.
 */
package com.vallaren.md_fashion.utils

class OpenBasketFragment(val openCreateOrder: Boolean = false)
