// Stand-in for the consent SDK's form; the code only declares a field of this type.
package com.google.ads.consent;

public class ConsentForm {}
