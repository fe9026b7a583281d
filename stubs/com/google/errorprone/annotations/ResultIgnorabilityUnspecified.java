// Stand-in for Error Prone's @ResultIgnorabilityUnspecified marker, which no served
// error_prone_annotations jar holds: it only marks a method and changes nothing.
package com.google.errorprone.annotations;

public @interface ResultIgnorabilityUnspecified {
}
