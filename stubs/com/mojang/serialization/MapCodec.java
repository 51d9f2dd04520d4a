// Stand-in for DataFixerUpper's MapCodec: a block's codec, which the host never serializes.
package com.mojang.serialization;

public class MapCodec<A> {
}
