package com.solratia.character.presentation.createChar.generateImage

// Holds a file's name and size
data class FileInfo(val name: String, val size: Long)
