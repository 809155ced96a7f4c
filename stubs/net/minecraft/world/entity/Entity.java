// Stand-in for Minecraft 1.20.1 (not obtainable here): an entity in a level, with position, synced
// data and ticks.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class Entity implements CommandSource {
    private static int nextId;

    protected final SynchedEntityData f_19804_;
    protected final RandomSource f_19796_ = RandomSource.m_216327_();
    public boolean f_19811_;
    public int f_19797_;
    private final EntityType<?> type;
    private final Level level;
    private final int id = ++nextId;
    private UUID uuid = UUID.randomUUID();
    private double x;
    private double y;
    private double z;
    private float yRot;
    private float xRot;
    private boolean removed;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.f_19804_ = new SynchedEntityData(this);
        this.m_8097_();
    }

    protected abstract void m_8097_();

    protected abstract void m_7378_(CompoundTag tag);

    protected abstract void m_7380_(CompoundTag tag);

    /**
     * Only counts ticks; the game's tick also handles fire, water and portals.
     */
    public void m_8119_() {
        f_19797_++;
    }

    public Level m_9236_() { return level; }
    public MinecraftServer m_20194_() { return level.m_7654_(); }
    public EntityType<?> m_6095_() { return type; }
    public int m_19879_() { return id; }
    public UUID m_20148_() { return uuid; }
    public void m_20084_(UUID uuid) { this.uuid = uuid; }
    public String m_20149_() { return uuid.toString(); }
    public SynchedEntityData m_20088_() { return f_19804_; }

    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public Vec3 m_20182_() { return new Vec3(x, y, z); }
    public BlockPos m_20183_() { return BlockPos.m_274561_(x, y, z); }
    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }
    public void m_146922_(float yRot) { this.yRot = yRot; }
    public void m_146926_(float xRot) { this.xRot = xRot; }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void m_146884_(Vec3 pos) { m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_); }
    public void m_6021_(double x, double y, double z) { m_6034_(x, y, z); }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public AABB m_20191_() {
        double half = (type == null ? 0.6 : type.m_20678_()) / 2;
        return new AABB(x - half, y, z - half, x + half, y + (type == null ? 1.8 : type.m_20679_()), z + half);
    }

    public AABB m_6921_() { return m_20191_(); }
    public boolean m_6087_() { return false; }
    public boolean m_7337_(Entity other) { return false; }
    public boolean m_5829_() { return false; }
    public boolean m_6094_() { return false; }
    /**
     * These setters do nothing here, while the game stores gravity, motion and fall distance.
     */
    public void m_20242_(boolean noGravity) {}
    public void m_20256_(Vec3 motion) {}
    public void m_183634_() {}

    public void m_146870_() { removed = true; }
    public boolean m_213877_() { return removed; }

    public InteractionResult m_6096_(Player player, InteractionHand hand) { return InteractionResult.PASS; }
    public InteractionResult m_7111_(Player player, Vec3 hit, InteractionHand hand) { return InteractionResult.PASS; }

    public Component m_7755_() {
        return Component.m_237113_(ForgeRegistries.ENTITY_TYPES.getKey(type).m_135815_());
    }

    @Override
    public void m_213846_(Component message) {}

    public CommandSourceStack m_20203_() {
        // Permission level is always 0 here, even for opped players; the game uses the entity's
        // own permission level.
        return new CommandSourceStack(this, m_20182_(), (ServerLevel) level, 0, m_7755_().getString(), this, m_20194_());
    }

    public CompoundTag m_20240_(CompoundTag tag) {
        // Only subclass data is written here; the game also saves position, rotation, motion and
        // UUID, which loading reads back.
        m_7380_(tag);
        return tag;
    }

    public void m_20258_(CompoundTag tag) { m_7378_(tag); }
}
