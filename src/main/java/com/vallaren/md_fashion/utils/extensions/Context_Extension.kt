/*
 * Reports whether a package can be seen by this app's package manager by looking up its info;
 * NameNotFoundException becomes false.
 */
package com.vallaren.md_fashion.utils.extensions

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

fun Context.isPackageInstalled(packageName: String): Boolean {
    return try {
        // API 33 added the PackageInfoFlags overload; older levels take plain int flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0))
        } else {
            packageManager.getPackageInfo(packageName, 0)
        }
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
