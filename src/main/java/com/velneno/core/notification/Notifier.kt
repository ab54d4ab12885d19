/*
 * A marker interface with no members, implemented by SystemTrayNotification.
 */
package com.velneno.core.notification

interface Notifier
