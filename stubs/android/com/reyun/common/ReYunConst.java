package com.reyun.common;

/** Stand-in for ReYun's shared constants (served by no registry): the called members only. */
public class ReYunConst {

    public static boolean DebugMode = false;
}
