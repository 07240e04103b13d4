// Stand-in for a renamed library provider interface (Dagger-style).
package c8

interface x_2 { fun zza_4(): Any? }
