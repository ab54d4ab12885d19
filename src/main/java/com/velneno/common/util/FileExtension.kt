package com.velneno.common.util

import android.content.Context
import java.io.File

/** A file of this name in the app's cache directory (not created here). */
fun Context.getFile(name: String): File = File(cacheDir, name)
