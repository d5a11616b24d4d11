package com.dravaza.wordsearch;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    public static final class permission {
        /**
         * Generated permission name; its prefix differs from this class's package.
         */
        public static final String C2D_MESSAGE="com.dravaza.hangman.vocab.permission.C2D_MESSAGE";
    }
}
