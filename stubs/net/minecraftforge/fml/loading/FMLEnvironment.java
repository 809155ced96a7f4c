// Stand-in for Forge 47 (not obtainable here): the physical side; the example host is a LAN host's client.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    public static final Dist dist = Dist.CLIENT;
}
