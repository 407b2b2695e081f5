/*
 * Declares an empty class with no members, fields or behavior.
 */
package com.vallaren.md_fashion.utils

class OpenNotificationTriggerBasket
