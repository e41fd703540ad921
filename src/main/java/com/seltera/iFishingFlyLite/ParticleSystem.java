/*
 * Keeps the live particles in one list. Update advances each particle, subtracts dT from Life and
 * queues any with negative Life, then removes the queued ones after the loop so the list isn't
 * changed while it is indexed. Draw renders all particles with additive blending.
 */
package com.seltera.iFishingFlyLite;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class ParticleSystem {


	ArrayList <Particle> ParticleList = new ArrayList <Particle>();
	ArrayList <Particle> ParticlesToRemove = new ArrayList <Particle>();
	

	public void AddItem(Particle NewParticle)
	{
		ParticleList.add(NewParticle);
	}
	public void DeleteItem(Particle NewParticle)
	{
		// Removal is deferred; the particle stays in the list until the next Update.
		ParticlesToRemove.add(NewParticle);
	}
	public int GetNumParticles()
	{
		return ParticleList.size();
	}
	
	
	
	
	public Particle CreateParticle(int Image, int StartPositionX, int StartPositionY, int StartVelocityX, int StartVelocityY)
	{
		Particle tmp = new Particle();
		ParticleList.add(tmp);
		tmp.PositionX = StartPositionX; 
		tmp.PositionY = StartPositionY;
		tmp.VelocityX = StartVelocityX;
		tmp.VelocityY = StartVelocityY;
		tmp.Texture = Image;
		tmp.Alpha = 255;
		tmp.Life = 100.0f;
		return tmp;
	}


	public void Draw()
	{
		
		MyApp.Mygl.glEnable(GL10.GL_BLEND);
	    // GL_SRC_ALPHA with GL_ONE adds particle colours onto the scene, and normal alpha blending
	    // is restored afterwards.
	    MyApp.Mygl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
	    
		for(int i=0;i<ParticleList.size();i++)
		{
			ParticleList.get(i).Draw();
		}
		
		MyApp.Mygl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
	}

	public void Update(float dT)
	{
		int i;
		Particle tmp;

		for(i=0;i<ParticleList.size();i++)
		{
			tmp = ParticleList.get(i);
			tmp.Update(dT);

			// A particle whose alpha ran out has Life 0, so this subtraction makes it negative in
			// the same frame.
			tmp.Life -= dT;
			if( tmp.Life < 0 )
			{
				DeleteItem(tmp);
			}
		}

		// Clean up all the ones that have died

			
		for(i=0;i<ParticlesToRemove.size();i++)
		{
			tmp = ParticlesToRemove.get(i);
			int Index = ParticleList.indexOf(tmp);
			if(Index != -1)
			{
				ParticleList.remove(Index);
			}
		}

	
	ParticlesToRemove.clear();
	}

	public void RemoveAllParticles()
	{
		for(int i=0;i<ParticleList.size();i++)
		{
			DeleteItem(ParticleList.get(i));
		}

		// Queues every particle, then runs Update with a full second to empty the list; each
		// particle also gets one last step.
		Update(1.0f);
	}
}
