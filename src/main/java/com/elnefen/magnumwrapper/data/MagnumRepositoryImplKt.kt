/*
 * File-private platform name constant, compiled into the JVM class MagnumRepositoryImplKt.
 */
@file:JvmName("MagnumRepositoryImplKt")

package com.elnefen.magnumwrapper.data

private const val PLATFORM: String = "android"
