/*
 * Declares an empty class with no members or behavior.
 */
package com.valvofen.nwapt.ui.activity.im

class MyService
