// Stand-in for QuarryPlus's break result.
package com.yogpc.qp.machines;

public enum BreakResult { FAIL_EVENT }
