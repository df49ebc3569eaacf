/*
 * Builds consonant-plus-vowel-sign clusters while the user types. Each key handler reads up to
 * five characters before the cursor, deletes the current cluster and commits a rebuilt one.
 * getWorkingCharacterInContext splits that text into the nearest non-vowel-sign character (the
 * consonant) and the signs after it, and buildFullCharacter joins the consonant with the sign
 * nearest the cursor. Typing a short sign twice merges it into its long pair, and backspace steps
 * a long sign back to short before removing it. Space and ASCII input first delete signs that have
 * no consonant.
 */
package com.ge.unique;

import android.view.inputmethod.InputConnection;

import com.ge.keypad.controllers.CommonController;

import java.util.ArrayList;

public class ClassicController implements CommonController {

    /**
     * These constants are compared by equality in getBiggerVowel and backspaceTapped to pair each
     * short sign with its long form.
     */
    private static final String E = "\u0C46";
    private static final String EE = "\u0C47";
    private static final String AA = "\u0C3E";

    private static final String I = "\u0C3f";
    private static final String II = "\u0C40";
    private static final String AI = "\u0C48";
    private static final String O = "\u0C4a";
    private static final String U = "\u0C41";
    private static final String UU = "\u0C42";
    private static final String VL = "\u0C62";
    private static final String VLL = "\u0C63";
    private static final String VR = "\u0C43";
    private static final String VRR = "\u0C60";
    private static final String AN = "\u0C02";
    private static final String AH = "\u0C03";

    private static final String OO = "\u0C4b";
    private static final String AU = "\u0C4C";
    private static final String VIRAMA = "\u0C4D";

    @Override
    public void textTyped(String c, InputConnection ic) {
        int deleteCount = 0;

        CharSequence previousText = ic.getTextBeforeCursor(5, 0);

        // Variables to hold finding results
        StringBuilder consonant = new StringBuilder();
        ArrayList<String> vowels = new ArrayList<>();

        deleteCount = getWorkingCharacterInContext(previousText, consonant, vowels);

        StringBuilder finalCharacterText = new StringBuilder();
        if (consonant.toString().equals("")) {
            finalCharacterText = new StringBuilder(c);
        } else {
            // When there is a consonant in context, the cluster is left alone: nothing is deleted
            // and c is simply appended.
            vowels.clear();
            finalCharacterText = new StringBuilder(c);
            deleteCount = 0;
        }

        String s = buildFullCharacter(finalCharacterText.toString(), vowels);

        ic.deleteSurroundingText(deleteCount, 0);
        ic.commitText(s, 1);

    }

    @Override
    public void vowelTyped(String vowelSymbol, InputConnection inputConnection) {

        int deleteCount = 0;

        CharSequence previousText = inputConnection.getTextBeforeCursor(5, 0);

        // Variables to hold finding results
        StringBuilder consonant = new StringBuilder();
        ArrayList<String> vowels = new ArrayList<>();

        deleteCount = getWorkingCharacterInContext(previousText, consonant, vowels);

        if (vowels.size() > 0) {
            String biggerVowel = getBiggerVowel(vowels.get(0), vowelSymbol);
            if (biggerVowel != null) {
                vowels.clear();
                vowels.add(biggerVowel);
            }
        } else {
            // With no sign yet, the typed sign is joined to the consonant. In empty context
            // buildFullCharacter returns an empty string, so nothing is committed.
            vowels.add(vowelSymbol);
        }

        String s = buildFullCharacter(consonant.toString(), vowels);

        inputConnection.deleteSurroundingText(deleteCount, 0);
        inputConnection.commitText(s, 1);

    }

    @Override
    public void asciiCharTyped(String asciiChar, InputConnection ic) {
        clearLastUnfinishedChar(ic);
        ic.commitText(asciiChar, 1);
    }

    @Override
    public void suggestPhoneticText(String s) {

    }

    @Override
    public void backspaceTapped(InputConnection ic) {

        int deleteCount = 0;

        CharSequence previousText = ic.getTextBeforeCursor(5, 0);

        // Variables to hold finding results
        StringBuilder consonant = new StringBuilder();
        ArrayList<String> vowels = new ArrayList<>();

        deleteCount = getWorkingCharacterInContext(previousText, consonant, vowels);

        // Zero comes back only when there is no text before the cursor.
        if (deleteCount == 0) {
            // We are in empty context, lets simply delete last character
            ic.deleteSurroundingText(1, 0);
            return;
        }

        // Reduce vowel by one step backward and finally remove it
        if (vowels.size() == 1 && vowels.get(0).equals(II)) {
            vowels.clear();
            vowels.add(I);
        } else if (vowels.size() == 1 && vowels.get(0).equals(EE)) {
            vowels.clear();
            vowels.add(E);
        } else if (vowels.size() == 1 && vowels.get(0).equals(OO)) {
            vowels.clear();
            vowels.add(O);
        } else if (vowels.size() == 1 && vowels.get(0).equals(UU)) {
            vowels.clear();
            vowels.add(U);
        } else if (vowels.size() == 1 && vowels.get(0).equals(VRR)) {
            vowels.clear();
            vowels.add(VR);
        } else if (vowels.size() == 1 && vowels.get(0).equals(VLL)) {
            vowels.clear();
            vowels.add(VL);

        } else if (vowels.size() > 1) {
            // We need to remove last vowel
            vowels.remove(0);
        } else if (vowels.size() == 1) {
            // A single short sign is dropped, which leaves only the consonant.
            vowels.clear();
        } else {
            // There are no signs after the consonant, so only that one character is deleted.
            ic.deleteSurroundingText(1, 0);
            return;
        }

        // Only vowels.get(0) is used, so after the nearest of several signs is removed, the
        // result is the consonant plus the sign before it.
        String s = buildFullCharacter(consonant.toString(), vowels);

        ic.deleteSurroundingText(deleteCount, 0);
        ic.commitText(s, 1);

    }

    @Override
    public void spaceTapped(int spaceAction, InputConnection ic) {
        // If last character is unfinished, lets clear it
        clearLastUnfinishedChar(ic);

        // Commit space action based on type of space
        if (spaceAction == 1) {
            ic.commitText(" ", 1);
        } else if (spaceAction == 2) {
            // Double space
            ic.deleteSurroundingText(1, 0); // Remove already committed space
            // Action 2 assumes the previous key press already committed a space and replaces it
            // with a period and a space. Values other than 1 and 2 commit nothing after the
            // cleanup.
            ic.commitText(". ", 1);
        }
    }

    // Check if last character is a consonant-vowel pair and determine if inputted vowel
    // character matches the last vowel character if so check if it can be increased to next gear
    private String getBiggerVowel(String lastVowelToRemove, String vowelSymbol) {

        // A merge happens only when both signs are the same short sign. Any other pair, including
        // a long sign typed again, returns null, and the caller then keeps the existing sign.
        if (vowelSymbol.equals(I) && lastVowelToRemove.equals(I)) {
            return II;
        } else if (vowelSymbol.equals(E) && lastVowelToRemove.equals(E)) {
            return EE;
        } else if (vowelSymbol.equals(O) && lastVowelToRemove.equals(O)) {
            return OO;
        } else if (vowelSymbol.equals(U) && lastVowelToRemove.equals(U)) {
            return UU;
        } else if (vowelSymbol.equals(VR) && lastVowelToRemove.equals(VR)) {
            return VRR;
        } else if (vowelSymbol.equals(VL) && lastVowelToRemove.equals(VL)) {
            return VLL;
        }

        return null;
    }

    private void clearLastUnfinishedChar(InputConnection ic) {
        CharSequence previousText = ic.getTextBeforeCursor(5, 0);

        // Variables to hold finding results
        StringBuilder consonant = new StringBuilder();
        ArrayList<String> vowels = new ArrayList<>();

        // Check for a consonant in context
        int deleteCount = getWorkingCharacterInContext(previousText, consonant, vowels);

        // If there is no consonant / working character, delete the dangling vowel signs
        if (consonant.toString().equals("")) {
            // When a consonant is found, the cluster is complete and kept, so nothing is deleted.
            ic.deleteSurroundingText(deleteCount, 0);
        }
    }

    private boolean isVowelSymbol(String c) {
        boolean isVowelSymbol = false;

        if (c == null || c.equals("")) {
            return false;
        }

        // Only the first character is tested against the code-point checks below. The lower bounds
        // of both ranges are exclusive.
        char character = c.charAt(0);
        if (character > '\u0C3d' && character <= '\u0C56') {
            isVowelSymbol = true;
        } else if (character > '\u0BFf' && character <= '\u0C03') {
            isVowelSymbol = true;
        } else if (character == '\u0C62' || character == '\u0C63') {
            isVowelSymbol = true;
        }

        return isVowelSymbol;
    }

    private String buildFullCharacter(String consonant, ArrayList<String> vowels) {

        String s;

        if (consonant == null || consonant.equals("")) {
            return "";
        }

        // Simple case of consonant without any vowels
        if (vowels.size() > 0) {
            // Only the nearest sign is used. Any other signs are dropped when the result replaces
            // the scanned characters.
            s = consonant + vowels.get(0);
        } else {
            s = consonant;
        }

        return s;
    }

    private int getWorkingCharacterInContext(CharSequence previousText, StringBuilder consonant,
                                             ArrayList<String> consecutiveVowels) {

        // Scans backward from the cursor, adding vowel signs to consecutiveVowels nearest first
        // until it reaches a non-vowel-sign character. That character becomes the consonant and is
        // counted too. The return value is how many characters the cluster spans, which callers
        // delete before recommitting. For text ending in K, I, U it returns 3 with vowels [U, I];
        // for empty text it returns 0; for five vowel signs it returns 5 with no consonant.
        int index = previousText.length();
        int result = 0;
        while (index > 0) {
            String currentCharacter = Character.toString(previousText.charAt(index - 1));
            if (isVowelSymbol(currentCharacter)) {
                consecutiveVowels.add(currentCharacter);
                result += 1;
                index -= 1;
            } else {
                // This is a consonant, it ends the working character
                consonant.setLength(0);
                consonant.append(currentCharacter);
                result += 1;
                index -= 1;
                break;
            }

        }

        return result;
    }
}
