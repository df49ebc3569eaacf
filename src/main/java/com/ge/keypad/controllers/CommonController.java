package com.ge.keypad.controllers;

import android.view.inputmethod.InputConnection;

/**
 * The keyboard's typing logic: each key the keyboard hands on is written through the input
 * connection.
 */
public interface CommonController {

    void textTyped(String c, InputConnection ic);

    void vowelTyped(String vowelSymbol, InputConnection inputConnection);

    void asciiCharTyped(String asciiChar, InputConnection ic);

    void suggestPhoneticText(String s);

    void backspaceTapped(InputConnection ic);

    void spaceTapped(int spaceAction, InputConnection ic);
}
